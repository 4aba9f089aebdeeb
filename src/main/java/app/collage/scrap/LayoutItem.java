/*
 * Empty interface that declares no methods, so implementing it adds no code.
 */
package app.collage.scrap;

public interface LayoutItem {}
