/*
 * Mutable pairing of a contact detail list with its int group index, exposed through Lombok
 * getters and setters.
 */
package app.contacts;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

@Getter
@Setter
public class ContactGroup {

    public List<ContactsDetailEntity> groupContacts;
    public int groupIndex;

}
