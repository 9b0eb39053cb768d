// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: the Dagger scope
// of activity-level components.
package com.ljy.devring.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
