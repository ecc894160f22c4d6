/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package seldania.seldania.Entity;

public class InformationEntity {
}
