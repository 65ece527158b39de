/*
 * Empty marker interfaces for presenter, model and view roles; none declares a method.
 */
package com.elrinix.monitoring.contract;

public interface BaseContract {
    public interface Presenter {

    }

    public interface Model {

    }

    public interface View {

    }

}
