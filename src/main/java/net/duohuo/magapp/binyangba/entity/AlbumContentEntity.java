/*
 * Mutable value object holding a content string, an integer side_id and a direct string, all set
 * together by the constructor and changeable later through setters.
 */
package net.duohuo.magapp.binyangba.entity;

public class AlbumContentEntity {

    public String content;
    public int side_id;
    public String direct;

    /**
     * No no-argument constructor is declared, so every instance must be built with all three
     * values.
     */
    public AlbumContentEntity(String content, int side_id, String direct) {
        super();
        this.content = content;
        this.side_id = side_id;
        this.direct = direct;
    }


    public String getContent() {
        return content;
    }

    public String getDirect() {
        return direct;
    }

    public int getSide_id() {
        return side_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }

}
