package com.zaldavia.reader.bean;

/**
 * What RedContract's isInside check gives its view.
 */
public class RedData {
}
