package app.main.shared.lib.widget.explosion.anim;

public class Particle {
}
