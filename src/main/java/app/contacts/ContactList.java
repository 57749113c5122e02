/*
 * Mutable holder of a contact detail list and an int position, with Lombok getters and setters.
 */
package app.contacts;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

@Getter
@Setter
public class ContactList{

    public List<ContactsDetailEntity> contacts;
    public int position;
}
