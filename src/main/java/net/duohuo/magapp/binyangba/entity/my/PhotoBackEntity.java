/*
 * The outer class only namespaces DataEntity, which pairs the all_photos list of PhotoBackData
 * with a share_txt string; all_photos is null unless set.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

/**
 * The profile photos after an upload: data is DataEntity.
 */
public class PhotoBackEntity {
    public static class DataEntity {
        public List<PhotoBackData> all_photos;
        public String share_txt;

        public List<PhotoBackData> getAll_photos() {
            return all_photos;
        }

        public String getShare_txt() {
            return share_txt;
        }

    }
}
