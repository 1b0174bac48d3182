/*
 * An empty class with no fields, methods or state.
 */
package model

class AlbumData
