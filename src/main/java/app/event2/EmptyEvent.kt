package app.event2

/**
 * Event that carries no data.
 */
class EmptyEvent
