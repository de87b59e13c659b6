package app.base;

/** What an MvpBinding holds as its model: the request objects (presenters) it sends through. */
public interface BaseModel {
}
