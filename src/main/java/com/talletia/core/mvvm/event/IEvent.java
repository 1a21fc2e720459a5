/*
 * Contract for a listener registration that can be attached with bind and removed again with
 * unbind.
 */
package com.talletia.core.mvvm.event;

public interface IEvent {
    void bind();

    void unbind();
}
