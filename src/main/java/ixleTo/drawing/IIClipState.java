package ixleTo.drawing;

/**
 * Diese Schnittstelle definiert einen gespeicherten Clip-Zustand.
 */
public interface IIClipState {

    /**
     * Setzt den Clip auf dem gegebenen Grafik-Objekt.
     *
     * @param i_graphics das Grafik-Objekt
     */
    void SetGraphicsClip( CGraphics i_graphics );

}
