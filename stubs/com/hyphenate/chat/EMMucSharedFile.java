// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

/**
 * Has no members here, while the SDK class describes a file shared in a group, such as its id,
 * name, owner and size.
 */
public class EMMucSharedFile {
}
