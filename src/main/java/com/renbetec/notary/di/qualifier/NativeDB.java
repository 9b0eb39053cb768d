/*
 * Qualifier that separates two Dagger bindings of one type.
 */
package com.renbetec.notary.di.qualifier;

import javax.inject.Qualifier;

@Qualifier
public @interface NativeDB {
}
