/*
 * Couples a TopicEntity.DataEntity record with a checked flag; a new instance holds a null record
 * and false until setData and setChecked run.
 */
package app.model.bean;

import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

public class TopicSelection {

    public TopicEntity.DataEntity data;
    public boolean checked;

    public TopicEntity.DataEntity getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setData(TopicEntity.DataEntity data) {
        this.data = data;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
