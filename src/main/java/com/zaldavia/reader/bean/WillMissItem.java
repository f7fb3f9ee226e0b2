package com.zaldavia.reader.bean;

/**
 * The user's tickets that expire soon, as the ticket answer carries them.
 */
public class WillMissItem {
}
