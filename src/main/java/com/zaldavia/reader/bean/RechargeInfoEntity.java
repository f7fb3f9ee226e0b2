package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getMoneyList (the older pay list).
 */
public class RechargeInfoEntity extends BaseEntity {
}
