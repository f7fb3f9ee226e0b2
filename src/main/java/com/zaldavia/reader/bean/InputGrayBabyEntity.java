package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of inputGrayBaby.
 */
public class InputGrayBabyEntity extends BaseEntity {
}
