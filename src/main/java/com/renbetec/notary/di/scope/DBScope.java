package com.renbetec.notary.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * db 单例
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface DBScope {
}
