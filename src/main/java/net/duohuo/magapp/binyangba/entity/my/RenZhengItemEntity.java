/*
 * Describes one item group: direct, name, show_title, title, an untyped items list and a list of
 * ListBean entries. Each ListBean carries an id, a type, a name, an AddressEntity position, text
 * lines and CommonAttachEntity attachments. Only toString does any work; everything else stores
 * and returns fields unchanged.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

public class RenZhengItemEntity {

    public String direct;
    public String name;
    public int show_title;
    public String title;
    /**
     * Typed List<?>, so elements can be read only as Object and nothing except null can be added
     * through this reference.
     */
    public List<?> items;
    public List<ListBean> list;

    public String getDirect() {
        return direct;
    }

    public String getName() {
        return name;
    }

    public int getShow_title() {
        return show_title;
    }

    public String getTitle() {
        return title;
    }

    public List<?> getItems() {
        return items;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Inner, not static: each ListBean is tied to an enclosing RenZhengItemEntity and must be
     * created through one, for example item.new ListBean().
     */
    public class ListBean {



        public int id;
        public int type;
        public String name;
        public AddressEntity position;
        public List<String> text;
        public List<CommonAttachEntity> attaches;

        @Override
        public String toString() {
            // Concatenates every field. Null references print as null, and position, text and
            // attaches use their own toString. For example, id=3, type=1, name=a with all else
            // null gives ListBean{id=3, type=1, name='a', position=null, text=null,
            // attaches=null}.
            return "ListBean{" +
                    "id=" + id +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", position=" + position +
                    ", text=" + text +
                    ", attaches=" + attaches +
                    '}';
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public AddressEntity getPosition() {
            return position;
        }

        public List<String> getText() {
            return text;
        }

        public List<CommonAttachEntity> getAttaches() {
            return attaches;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(AddressEntity position) {
            this.position = position;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

        public void setAttaches(List<CommonAttachEntity> attaches) {
            this.attaches = attaches;
        }
    }
}
