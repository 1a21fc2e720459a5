/*
 * Stand-in for the Realm database (io.realm), whose served versions are native-code builds that
 * do not load on this host: marks a model field that must not be null when stored.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime here, unlike Realm, which keeps it only in class files.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
