/*
 * Immutable bus event carrying the same target pair as RedPacketSentEvent, a RedPacketTargetType
 * and an id, but standing for a change in that target's red packet state rather than a send.
 */
package module.app.base.common.event.pai;

import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;

/**
 * Bus event: the red packet state of a target changed.
 */
public class RedPacketUpdateEvent {
    private final SendPacketEntity.RedPacketTargetType targetType;
    private final int targetId;

    public RedPacketUpdateEvent(SendPacketEntity.RedPacketTargetType targetType, int targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public int getTargetId() {
        return targetId;
    }
}
