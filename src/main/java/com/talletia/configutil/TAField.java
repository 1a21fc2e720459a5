/*
 * Runtime-retained marker for fields and methods that carries a name and a default value, both
 * strings that are empty unless set.
 */
package com.talletia.configutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 使用注解修饰属性或者接口,一般有name(变量名称)和defaultValue(默认值)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface TAField {
	String name() default "";
	String defaultValue() default "";
}
