package app.base;

import java.io.Serializable;

/** Base of the plain data models: they can be passed in intents and bundles. */
public class BaseModel implements Serializable {
}
