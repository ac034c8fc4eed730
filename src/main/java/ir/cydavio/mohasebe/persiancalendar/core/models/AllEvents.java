/*
 * Groups four event lists by kind: Iranian, Islamic and Miladi dated events, plus rule-based
 * irregular ones. The constructor stores the given lists as they are, in public fields.
 */
package ir.cydavio.mohasebe.persiancalendar.core.models;

import java.util.List;

public class AllEvents {

    public List<IranianEvent> mIranainEvents;
    public List<IslamicEvent> mIslamicEvents;
    public List<MiladiEvent> mMiladiEvents;
    public List<IrregularEvent> mIrregularEvents;

    public AllEvents(List<IranianEvent> iranianEvents, List<IslamicEvent> islamicEvents,
                     List<MiladiEvent> miladiEvents, List<IrregularEvent> irregularEvents) {
        mIranainEvents = iranianEvents;
        mIslamicEvents = islamicEvents;
        mMiladiEvents = miladiEvents;
        mIrregularEvents = irregularEvents;
    }
}
