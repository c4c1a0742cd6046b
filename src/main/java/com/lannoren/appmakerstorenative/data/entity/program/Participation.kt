package com.lannoren.appmakerstorenative.data.entity.program

/** A reply or body of LannorenApi; no screen of this app reads it. */
class Participation {
    class ParticipationsList : ArrayList<Participation>()
}
