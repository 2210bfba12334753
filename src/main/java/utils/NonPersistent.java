package utils;

/**
 * Marker interface for classes that are not persisted.
 */
public interface NonPersistent {

}
