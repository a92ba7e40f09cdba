/*
 * Runtime-retained marker annotation placed on BaseComponent and on the BaseModule provider
 * methods.
 */
package com.normetix.sichuanfarm.app.base.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
