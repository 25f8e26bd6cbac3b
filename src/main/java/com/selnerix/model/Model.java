/*
 * Generic response wrapper whose payload type T is shared by result_arr and entity. msg is a
 * boolean, while message and result_msg carry text; toString prints every field.
 */
package com.selnerix.model;

import java.io.Serializable;

public class Model<T> implements Serializable{

    public boolean success;
    public boolean msg;
    public String message;
    public T result_arr;
    public String result_msg;
    public T entity;

    @Override
    public String toString() {
        return "Model{" +
                "success=" + success +
                ", msg=" + msg +
                ", message='" + message + '\'' +
                ", result_arr=" + result_arr +
                ", result_msg='" + result_msg + '\'' +
                ", entity=" + entity +
                '}';
    }
}
