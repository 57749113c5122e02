/*
 * Holds a redirect name and a URL string, each with a plain getter and setter and no checks.
 */
package net.duohuo.magapp.binyangba.entity.chat;

public class ChatAdminDirectEntity {

    public String redirect_name;
    public String redirct_url;

    public String getRedirct_url() {
        return redirct_url;
    }

    public String getRedirect_name() {
        return redirect_name;
    }

    public void setRedirct_url(String redirct_url) {
        this.redirct_url = redirct_url;
    }

    public void setRedirect_name(String redirect_name) {
        this.redirect_name = redirect_name;
    }
}
