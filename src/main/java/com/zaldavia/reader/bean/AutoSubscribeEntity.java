package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of isAutoSubscribe.
 */
public class AutoSubscribeEntity extends BaseEntity {
}
