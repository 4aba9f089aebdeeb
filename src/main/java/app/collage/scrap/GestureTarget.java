/*
 * Empty class that declares no fields and no methods beyond the default constructor.
 */
package app.collage.scrap;

public class GestureTarget {}
