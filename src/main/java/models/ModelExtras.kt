/*
 * Empty Kotlin class with no properties or functions.
 */
package models

class ModelExtras
