package com.nokia.em.poseidon.util.probe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A named probe that records time-stamped hits: the single latest execution, every
 * execution, or a sequence of steps with parameter and action values.
 */
public class Probe {

    /**
     * What a probe records.
     */
    public enum ProbeKind {
        /** Only the latest hit is kept. */
        ONE_EXECUTION,
        /** Every hit is kept. */
        MULTIPLE_EXECUTION,
        /** Every hit is kept, with the time since the first one. */
        SEQUENCE
    }

    /**
     * One time-stamped hit of a probe.
     */
    public static class Hit {
        private final long time;
        private final String parameter;
        private final String action;

        public Hit(long time, String parameter, String action) {
            this.time = time;
            this.parameter = parameter;
            this.action = action;
        }

        public long getTime() {
            return time;
        }

        public String getParameter() {
            return parameter;
        }

        public String getAction() {
            return action;
        }
    }

    private String name;
    private String description;
    private ProbeKind kind = ProbeKind.ONE_EXECUTION;
    private final List<Hit> hits = new ArrayList<Hit>();

    public Probe() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ProbeKind getKind() {
        return kind;
    }

    public void setKind(ProbeKind kind) {
        this.kind = kind;
    }

    public boolean isSequence() {
        return kind == ProbeKind.SEQUENCE;
    }

    /**
     * Records a hit with a parameter value.
     */
    public synchronized void addHit(long time, String parameter) {
        addActionHit(time, parameter, null);
    }

    /**
     * Records a hit with parameter and action values.
     */
    public synchronized void addActionHit(long time, String parameter, String action) {
        if (kind == ProbeKind.ONE_EXECUTION) {
            hits.clear();
        }
        hits.add(new Hit(time, parameter, action));
    }

    /**
     * @return a copy of the recorded hits, oldest first
     */
    public synchronized List<Hit> getHits() {
        return new ArrayList<Hit>(hits);
    }

    /**
     * @return the report of the probe: name, kind and description, then one line per hit
     */
    @Override
    public synchronized String toString() {
        String nl = System.getProperty("line.separator");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        StringBuilder sb = new StringBuilder();
        sb.append(name).append(" [").append(kind).append("] ");
        if (description != null) {
            sb.append(description);
        }
        long first = hits.isEmpty() ? 0 : hits.get(0).getTime();
        for (Hit hit : hits) {
            sb.append(nl).append("  ").append(format.format(new Date(hit.getTime())));
            if (isSequence()) {
                sb.append(" +").append(hit.getTime() - first).append(" ms");
            }
            if (hit.getParameter() != null && hit.getParameter().length() > 0) {
                sb.append(' ').append(hit.getParameter());
            }
            if (hit.getAction() != null && hit.getAction().length() > 0) {
                sb.append(" -> ").append(hit.getAction());
            }
        }
        return sb.toString();
    }
}
