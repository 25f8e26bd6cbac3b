/*
 * Network result callbacks for each value, an error and completion; onNetNext returns an
 * INetAccess.
 */
package com.selnerix.model;

public interface INetAccess {
    INetAccess onNetNext(Object t);

    void setNetError();
    void setNetComplete();
}
