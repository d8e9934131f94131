/*
 * A one-method conversion from a T to an R, so it can be written as a lambda.
 */
package com.torteren.nightchat.view;

/**
 * Turns a T into an R (a tab's item into its title).
 */
public interface Transformer<R, T> {
    R transform(T t);
}
