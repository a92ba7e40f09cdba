/*
 * Runtime-retained method annotation holding one flag, needLogin, which is true unless a use sets
 * it false.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断该方法所加的页面是否需要登录才可以看，默认需要登录
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD})
public @interface LoginRequired {
	boolean needLogin() default  true;
}
