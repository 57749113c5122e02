// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/** The options given to EMClient.init: kept; the auto-login one decides whether a kept session connects at init. */
public class EMOptions {
    boolean autoLogin = true;
    boolean requireAck;
    boolean requireDeliveryAck;
    boolean acceptInvitationAlways;
    boolean autoAcceptGroupInvitation = true;
    boolean deleteMessagesAsExitGroup = true;
    boolean chatroomOwnerLeave = true;
    String appKey;
    String restServer;
    String imServer;
    int imPort;
    EMPushConfig pushConfig;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public void setAutoAcceptGroupInvitation(boolean autoAccept) {
        this.autoAcceptGroupInvitation = autoAccept;
    }

    public void setDeleteMessagesAsExitGroup(boolean delete) {
        this.deleteMessagesAsExitGroup = delete;
    }

    public void allowChatroomOwnerLeave(boolean allow) {
        this.chatroomOwnerLeave = allow;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setRestServer(String restServer) {
        this.restServer = restServer;
    }

    public void setIMServer(String imServer) {
        this.imServer = imServer;
    }

    public void setImPort(int imPort) {
        this.imPort = imPort;
    }

    public void setPushConfig(EMPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }
}
