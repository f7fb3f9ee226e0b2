package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * The special offer a book is on, kept as the reading screen and the detail page get it.
 */
public class SpecialInfo implements Serializable {
}
