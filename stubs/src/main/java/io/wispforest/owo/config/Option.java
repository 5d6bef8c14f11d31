/*
 * Stand-in for owo-lib's config Option: one setting of the model, named by its field, holding the
 * value; a number outside the field's @RangeConstraint is refused and the old value kept.
 */
package io.wispforest.owo.config;

import io.wispforest.owo.config.annotation.RangeConstraint;

import java.lang.reflect.Field;

public final class Option<T> {
    final Field field;
    private T value;

    Option(Field field, T defaultValue) {
        this.field = field;
        this.value = defaultValue;
    }

    public T value() {
        return value;
    }

    public void set(T value) {
        RangeConstraint range = field.getAnnotation(RangeConstraint.class);
        if (range != null && value instanceof Number number
                && (number.doubleValue() < range.min() || number.doubleValue() > range.max())) {
            return;
        }
        this.value = value;
    }

    public record Key(String name) {
    }
}
