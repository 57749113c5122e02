package app.module.shared.core.chat.db;

public class InviteDao {
}
