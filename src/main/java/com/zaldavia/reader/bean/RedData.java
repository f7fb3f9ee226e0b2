package com.zaldavia.reader.bean;

/**
 * The answer of the red-packet check.
 */
public class RedData {
}
