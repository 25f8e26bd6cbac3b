/*
 * Typed response wrapper: success flag, message and an entity of type E.
 */
package com.selnerix.model;

import java.io.Serializable;

public class PublicBean<E> implements Serializable {
    public boolean success;
    public String message;
    public E entity;
}
