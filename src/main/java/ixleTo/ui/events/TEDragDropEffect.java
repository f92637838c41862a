package ixleTo.ui.events;

/** 
 * Diese Aufzählung bildet die möglichen Arten einer Drag and Drop Operation wie Kopieren, Verschieben, ... ab und wird
 * z.B. bei den Rückgabewerten von Drag and Drop Operationen verwendet.
 */
public enum TEDragDropEffect
{
    /**
     * NONE means that no transfer takes place.
     */
    EDragDropEffect_NONE,
    EDragDropEffect_COPY,
    EDragDropEffect_MOVE,
    EDragDropEffect_COPY_OR_MOVE
}
