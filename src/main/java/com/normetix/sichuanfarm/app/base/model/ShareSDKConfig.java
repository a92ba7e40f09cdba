/*
 * Declares an empty class with no fields or methods.
 */
package com.normetix.sichuanfarm.app.base.model;

public class ShareSDKConfig {
}
