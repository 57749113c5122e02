/*
 * Immutable bus event naming the target a red packet was sent to, by its RedPacketTargetType and
 * numeric id; both fields are set once in the constructor and only read afterwards.
 */
package module.app.base.common.event;

import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;

/**
 * Bus event: a red packet was sent to a target (a pai, a post ...), whose page then reloads it.
 */
public class RedPacketSentEvent {
    private final SendPacketEntity.RedPacketTargetType targetType;
    private final int targetId;

    public RedPacketSentEvent(SendPacketEntity.RedPacketTargetType targetType, int targetId) {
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
