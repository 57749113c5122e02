/*
 * Bundles the identifiers and counters of one page into a value fixed at construction and read
 * only through getters. The constructor takes nine arguments in a fixed order: tag, then infoId,
 * userId, collectStatus, editable, areaId, cityId, typeId and shareCount. Swapping two int
 * arguments still compiles, so callers must keep that order.
 */
package app.event;

/** Details of a classified-info page, sent by its web page. */
public class ClassifyDetailEvent {

    private String tag;
    private int infoId;
    private int userId;
    private int collectStatus;
    /**
     * Stored as an int flag, not a boolean; getEditable returns it unchanged.
     */
    private int editable;
    private int areaId;
    private int cityId;
    private int typeId;
    private int shareCount;

    public ClassifyDetailEvent(String tag, int infoId, int userId, int collectStatus, int editable, int areaId, int cityId, int typeId, int shareCount) {
        this.tag = tag;
        this.infoId = infoId;
        this.userId = userId;
        this.collectStatus = collectStatus;
        this.editable = editable;
        this.areaId = areaId;
        this.cityId = cityId;
        this.typeId = typeId;
        this.shareCount = shareCount;
    }

    public String getTag() {
        return tag;
    }

    public int getUserId() {
        return userId;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getEditable() {
        return editable;
    }


}
