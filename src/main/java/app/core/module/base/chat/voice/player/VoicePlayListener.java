package app.core.module.base.chat.voice.player;

public class VoicePlayListener {
}
