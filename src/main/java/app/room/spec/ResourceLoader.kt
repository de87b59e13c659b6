package app.room.spec

import app.room.model.RoomRequest
import app.room.model.RoomParams
import app.room.model.RoomResult
import app.room.callback.RoomCallback

interface ResourceLoader {
    /**
     * Loads one resource of the request at the given index and reports progress through the
     * callback.
     */
    fun load(request: RoomRequest, index: Int, params: RoomParams, callback: RoomCallback): RoomResult
}
