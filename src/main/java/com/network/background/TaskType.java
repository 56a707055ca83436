package com.network.background;

/**
 * Groups tasks: TaskManager keeps one TaskExecutor per type.
 */
public enum TaskType {
    DEFAULT
}
