/*
 * Declaration order matters: BaseITask.compareTo ranks by ordinal, so later constants run first.
 */
package com.torteren.nightchat.messagequeue;

/**
 * Order of queued UI tasks: a higher priority runs first, equal ones in the order they came.
 */
public enum TaskPriority {
    LOW,
    DEFAULT,
    HIGH
}
