package com.zaldavia.reader.bean.base;

/**
 * The reader's answers: the common fields of the libs' BaseEntity, so that RxPresenter finds the
 * token on every bean.
 */
public class BaseEntity extends com.zaldavia.dev.libs.base.entity.BaseEntity {
}
